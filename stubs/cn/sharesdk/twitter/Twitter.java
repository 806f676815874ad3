// Stand-in for ShareSDK (cn.sharesdk): the Twitter platform's name.
package cn.sharesdk.twitter;

public class Twitter {
    public static final String NAME = "Twitter";
}
