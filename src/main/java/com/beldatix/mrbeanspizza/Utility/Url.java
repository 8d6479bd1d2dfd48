/*
 * Holds one constant base address for the app's server.
 */
package com.beldatix.mrbeanspizza.Utility;

public class Url {
    public static final String base_url = "http://shop.example/mhadmin2/";

}
