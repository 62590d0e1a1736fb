/*
 * Adapts two parallel arrays to grid cells: each position shows the imageId drawable over
 * header_ini when its lockId entry is false and header_ini_greeny when true.
 */
package com.PelviTo.pintaycolorea;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class CustomList extends ArrayAdapter<Integer> {
    private final Activity context;
    private final Integer[] imageId;
    private final Boolean[] lockId;
    int lengthLock;

    public CustomList(Activity context, Integer[] imageId, Boolean[] lockId) {
        // The adapter's item count comes from imageId, so lockId must be at least as long for
        // getView's lookups to stay in range.
        super(context, R.layout.list_single, imageId);
        this.context = context;
        this.imageId = imageId;
        this.lockId = lockId;
        this.lengthLock = lockId.length;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only newly inflated cells get a HolderAdapter tag; recycled ones reuse theirs, and both
        // branches reset the background because a recycled cell still shows its previous
        // position's.
        if (view == null){
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.list_single, parent, false);
            //Imagen fondo unlock/lock
            view.setBackgroundResource(!lockId[position]?R.drawable.header_ini:R.drawable.header_ini_greeny);
            final HolderAdapter holder = new HolderAdapter();
            //Imagen prev del dibujo en total GridView
            holder.imageChoosen = (ImageView) view.findViewById(R.id.lessonPrew);
            view.setTag(holder);
        }else{
            //Imagen fondo unlock/lock
            view.setBackgroundResource(!lockId[position]?R.drawable.header_ini:R.drawable.header_ini_greeny);
        }

        HolderAdapter holder = (HolderAdapter) view.getTag();
        holder.imageChoosen.setImageResource(imageId[position]);
        return view;
    }
}
