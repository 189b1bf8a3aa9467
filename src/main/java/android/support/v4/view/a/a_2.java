/*
 * Creates the platform object behind a t, chosen once per platform level.
 */
package android.support.v4.view.a;

/**
 * Makes the platform object behind a t, chosen by platform level.
 */
interface a_2
{

    Object a(t provider);
}
