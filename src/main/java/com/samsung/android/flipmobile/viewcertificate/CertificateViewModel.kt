/*
 * Loads a certificate from the app's assets on the IO dispatcher, extracts its name information,
 * and publishes it through certificate for the fragment to observe.
 */
package com.samsung.android.flipmobile.viewcertificate

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.SocketSSL
import com.samsung.android.screensharing.model.CertInfo

import java.security.cert.X509Certificate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CertificateViewModel(application: Application) : BaseViewModel(application)  {

        val _certificate = MutableLiveData<CertInfo>()
        val certificate: LiveData<CertInfo> = _certificate

        fun loadCertificate(){
                FLog.d(CertificateViewModel::class.java.simpleName,"loadCertificate")
                viewModelScope.launch {
                        // The withContext block returns its result to the launching coroutine, and
                        // postValue then delivers it to observers. An exception in the block is
                        // not caught here.
                        _certificate.postValue(
                                withContext(Dispatchers.IO) {
                                        val cert = SocketSSL.loadCertFromAsset(getApplication<Application>())
                                        // The cast throws ClassCastException if the loaded
                                        // certificate is not X.509.
                                        SocketSSL.getNameFromCert(cert as X509Certificate)
                                }
                        )
                }
        }
}
