/*
 * Holds the base address that the web screens put in front of each page name.
 */
package com.beldatix.mrbeanspizza;

public class Url
{ 	
	public static final String base_url = "http://store.shop.example/";
}
