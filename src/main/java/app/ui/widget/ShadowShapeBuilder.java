package app.ui.widget;

import android.graphics.Color;

import java.util.List;

/**
 * What a {@link ShadowShapeDrawable} draws: a rounded rectangle filled with one colour or a
 * top-to-bottom gradient, an optional border and an optional shadow around it. Sizes are in
 * pixels. Each setting has a short, chainable form ({@code cornerRadius(r)}) and a setter
 * ({@code setCornerRadius(r)}), since callers use both.
 */
public final class ShadowShapeBuilder {
    float cornerRadius;
    int fillColor = Color.TRANSPARENT;
    /** Gradient colours from top to bottom; with two or more they replace the fill colour. */
    List<Integer> colors;
    float strokeWidth;
    int strokeColor = 0x33FFFFFF;
    float shadowRadius;
    int shadowColor = 0x1F000000;
    /** How far the shadow falls below the shape. */
    float shadowOffset;

    public ShadowShapeBuilder cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    public ShadowShapeBuilder fillColor(int color) {
        fillColor = color;
        return this;
    }

    public ShadowShapeBuilder solidColor(int color) {
        return fillColor(color);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public ShadowShapeBuilder gradientColors(List<Integer> gradient) {
        colors = gradient;
        return this;
    }

    public void setColors(List<Integer> gradient) {
        colors = gradient;
    }

    public ShadowShapeBuilder strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public ShadowShapeBuilder shadowRadius(float radius) {
        shadowRadius = radius;
        return this;
    }

    public ShadowShapeBuilder shadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public void setOffset(float offset) {
        shadowOffset = offset;
    }
}
