// Stand-in for ShareSDK (cn.sharesdk): the Facebook platform's name.
package cn.sharesdk.facebook;

public class Facebook {
    public static final String NAME = "Facebook";
}
