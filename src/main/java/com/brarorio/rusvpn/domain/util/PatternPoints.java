/*
 * Supplies a fixed set of 48 points, given as fractions of a width and height, in a random order.
 * The static initializer fills and shuffles the list before any call can reach getPoints, so every
 * caller sees all points in that order.
 */
package com.brarorio.rusvpn.domain.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class has no instance state, and all access goes through the static getter.
 */
public class PatternPoints {

    // Relative positions (fractions of width and height), shuffled once on class load
    private static List<PointF> points = new ArrayList<>();

    static {
        // Every coordinate lies between 0 and 1, so multiplying by a view's size gives pixels,
        // e.g. x 0.5F on a 720 px wide view is 360.
        points.add(new PointF(0.033333335F, 0.4213483F));
        points.add(new PointF(0.09166667F, 0.34269664F));
        points.add(new PointF(0.125F, 0.36797753F));
        points.add(new PointF(0.08611111F, 0.42977527F));
        points.add(new PointF(0.044444446F, 0.4775281F));
        points.add(new PointF(0.119444445F, 0.55617976F));
        points.add(new PointF(0.06944445F, 0.6235955F));
        points.add(new PointF(0.12222222F, 0.6123595F));
        points.add(new PointF(0.08055556F, 0.7247191F));
        points.add(new PointF(0.25F, 0.7247191F));
        points.add(new PointF(0.15277778F, 0.8707865F));
        points.add(new PointF(0.10277778F, 0.92134833F));
        points.add(new PointF(0.40555555F, 0.497191F));
        points.add(new PointF(0.5F, 0.4775281F));
        points.add(new PointF(0.6027778F, 0.497191F));
        points.add(new PointF(0.4F, 0.6123595F));
        points.add(new PointF(0.5138889F, 0.5674157F));
        points.add(new PointF(0.5611111F, 0.66853935F));
        points.add(new PointF(0.6527778F, 0.60674155F));
        points.add(new PointF(0.59166664F, 0.81179774F));
        points.add(new PointF(0.69166666F, 0.75F));
        points.add(new PointF(0.63611114F, 0.46629214F));
        points.add(new PointF(0.6805556F, 0.5449438F));
        points.add(new PointF(0.36666667F, 0.25561798F));
        points.add(new PointF(0.42222223F, 0.44382024F));
        points.add(new PointF(0.45277777F, 0.41853932F));
        points.add(new PointF(0.45833334F, 0.38202247F));
        points.add(new PointF(0.44444445F, 0.3511236F));
        points.add(new PointF(0.5138889F, 0.28651685F));
        points.add(new PointF(0.5611111F, 0.2752809F));
        points.add(new PointF(0.49166667F, 0.33426967F));
        points.add(new PointF(0.49722221F, 0.38202247F));
        points.add(new PointF(0.5361111F, 0.35955057F));
        points.add(new PointF(0.5277778F, 0.42696628F));
        points.add(new PointF(0.6F, 0.36797753F));
        points.add(new PointF(0.5611111F, 0.39325842F));
        points.add(new PointF(0.5638889F, 0.42696628F));
        points.add(new PointF(0.575F, 0.46067417F));
        points.add(new PointF(0.5972222F, 0.2247191F));
        points.add(new PointF(0.6472222F, 0.30898875F));
        points.add(new PointF(0.84166664F, 0.21348314F));
        points.add(new PointF(0.7222222F, 0.3764045F));
        points.add(new PointF(0.91944444F, 0.35955057F));
        points.add(new PointF(0.84166664F, 0.42696628F));
        points.add(new PointF(0.9527778F, 0.44101125F));
        points.add(new PointF(0.7861111F, 0.50842696F));
        points.add(new PointF(0.8666667F, 0.5505618F));
        points.add(new PointF(0.9638889F, 0.6516854F));

        // Collections.shuffle uses its own random source, so the order can differ each time the
        // class loads. Callers must not depend on index positions.
        Collections.shuffle(points);
    }

    /**
     * Returns the shared list itself, so any caller that edits or reorders it changes what every
     * later caller receives.
     */
    public static List<PointF> getPoints() {
        return points;
    }
}
