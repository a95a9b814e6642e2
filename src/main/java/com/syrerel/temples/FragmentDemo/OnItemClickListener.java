/*
 * Callback through which a child fragment reports a clicked value string to its host.
 */
package com.syrerel.temples.FragmentDemo;

public interface OnItemClickListener {
    public void onItemClickedListener(final String valueClicked);
}
