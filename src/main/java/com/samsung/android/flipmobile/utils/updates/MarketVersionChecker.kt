/*
 * Fetches the app's Play Store details page with Jsoup and pulls out the version listed there.
 * getLatestVersion only delegates to getLatestVersionFromGooglePlay. That method makes a blocking
 * network request, so on Android it cannot run on the main thread.
 */
package com.samsung.android.flipmobile.utils.updates

import com.samsung.android.log.FLog

import java.io.IOException

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class MarketVersionChecker {

    companion object {
        val TAG: String = "MarketVersionChecker"

        fun getLatestVersion(): String {
            return getLatestVersionFromGooglePlay()
        }

        /**
         * Reads the current version from the Play Store page; returns "900.1" when it cannot be found.
         */
        fun getLatestVersionFromGooglePlay(): String {
            FLog.d(TAG, "getLatestVersionFromGooglePlay", "Entry")

            try {
                val document: Document =
                    Jsoup.connect("https://play.google.com/store/apps/details?id=com.samsung.android.flipmobile")
                        .get()
                val elements: Elements = document.select(".BgcNfc")
                // Labels and their values are matched by index, so the value at position i belongs
                // to the label at position i; if index 2 reads "Current Version", elements2[2] is
                // returned.
                val elements2: Elements = document.select("div.hAyfc div span.htlgb")
                val size = elements.size
                for (i in 0..size - 1) {
                    if (elements[i].text() == "Current Version") {
                        FLog.d(
                            TAG,
                            "getLatestVersionFromGooglePlay",
                            "Version found: ${elements2[i].text()}"
                        )
                        return elements2[i].text()
                    }
                }

            } catch (e: IOException) {
                FLog.e(TAG, "getLatestVersionFromGooglePlay", "Error Entry")
                FLog.e(TAG, "getLatestVersionFromGooglePlay", e.message)
            }
            // Reached when no label matches or the request throws an IOException.
            return "900.1"
        }
    }
}
