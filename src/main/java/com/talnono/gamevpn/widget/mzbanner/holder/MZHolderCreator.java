package com.talnono.gamevpn.widget.mzbanner.holder;

/**
 * Creates a new holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder<?>> {

    VH createViewHolder();
}
