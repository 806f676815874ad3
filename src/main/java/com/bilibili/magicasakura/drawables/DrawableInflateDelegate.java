/*
 * A one-method contract for building a Drawable from the element the parser is on, given its
 * attributes and a Context. Parse and I/O errors go to the caller.
 */
package com.bilibili.magicasakura.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates one kind of drawable tag.
 */
interface DrawableInflateDelegate {

    Drawable inflateDrawable(Context context, XmlPullParser parser, AttributeSet attrs) throws IOException, XmlPullParserException;
}
