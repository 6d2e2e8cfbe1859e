/*
 * Holds an SDP session description, its type and text, wrapped under nameValuePairs.
 */
package com.samsung.android.screensharing.model

data class SDPOfferResponse(val nameValuePairs: SDPOffer) {

    data class SDPOffer(val type: String, val sdp: String)
}
