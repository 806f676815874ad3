package com.bilibili.magicasakura.widgets;

/**
 * Something that recolours itself from the current skin.
 */
public interface Tintable {

    /**
     * Called on every skin change, so it may run many times for one object.
     */
    void tint();
}
