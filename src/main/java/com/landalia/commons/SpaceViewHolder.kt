/*
 * RecyclerView view holder whose view is inflated from the cell_space layout; the factory passes
 * the parent so its layout params resolve, but does not attach, since RecyclerView attaches the
 * view itself.
 */
package com.landalia.commons

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landalia.englishdict.R

class SpaceViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    companion object{
        fun createViewHolder(parent: ViewGroup): SpaceViewHolder {
            return SpaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_space, parent, false))
        }
    }
}
