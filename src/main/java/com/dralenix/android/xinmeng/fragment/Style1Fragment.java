package com.dralenix.android.xinmeng.fragment;

/**
 * Style 1 under its older name: the drawer screen, its style taken from GlobalConfig.
 */
public class Style1Fragment extends DrawerLayoutFragment {
}
