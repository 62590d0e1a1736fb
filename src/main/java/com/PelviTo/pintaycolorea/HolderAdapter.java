package com.PelviTo.pintaycolorea;

import android.widget.ImageView;

public class HolderAdapter {
    //Holder para el CustomList
    public ImageView imageChoosen;
}
