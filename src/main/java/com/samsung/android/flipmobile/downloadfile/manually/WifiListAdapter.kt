package com.samsung.android.flipmobile.downloadfile.manually

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.utils.Util

/**
 * WifiListAdapter
 * This class serves as an adapter for displaying a list of Wi-Fi names in a RecyclerView.
 *
 * @property mInflater LayoutInflater to inflate item views.
 * @property mData List of Wi-Fi names.
 * @property onWifiNameClickListener Callback function to handle Wi-Fi name click events.
 */
class WifiListAdapter(
    mContext: Context,
    private val mData: ArrayList<String>,
    private val onWifiNameClickListener: (String) -> Unit
) : RecyclerView.Adapter<WifiListAdapter.ViewHolder>() {

    /**
     * Created once from the constructor context and reused for every row.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the item layout's parameters apply; RecyclerView attaches the
        // view itself, hence attachToRoot is false.
        val view = mInflater.inflate(R.layout.item_wifi_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wifiName = mData[position]
        // Only the displayed text goes through Util.replaceWifiName; the click callback receives
        // the entry as stored in mData.
        holder.tvWifi.text = Util.replaceWifiName(wifiName)
        // Every row uses the same icon, whatever the network.
        holder.imgWifi.setImageResource(R.drawable.ic_mobile_network_nor)

        holder.itemView.setOnClickListener {
            onWifiNameClickListener(mData[position])
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int {
        // mData is the list given to the constructor, held by reference; changes to it show only
        // once the adapter is notified.
        return mData.size
    }

    /**
     * ViewHolder class to hold references to the views for each item in the RecyclerView.
     *
     * @param itemView The view of the item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder so binding a recycled row needs no findViewById.
         */
        internal var tvWifi: TextView = itemView.findViewById(R.id.tvWifi)
        internal var imgWifi: ImageView = itemView.findViewById(R.id.imgWifi)
    }
}
