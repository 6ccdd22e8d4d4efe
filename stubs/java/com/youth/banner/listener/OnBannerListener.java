// Stand-in for youth Banner 1.x (com.youth.banner), written from this app's calls: the click listener
// implemented with OnBannerClick(int position) and passed to Banner.setOnBannerListener
// (firstpage/fragment/NewFirstPageFragment).
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
