/*
 * Immutable record of one product: id, image URL, name, price and details URL, all kept as strings
 * and returned unchanged by the getters.
 */
package com.beldatix.mrbeanspizza;

public class Products {
	 private final String id;
	 private final String imgUrl;
	 private final String name;
	 private final String price;
	 private final String detailsUrl;
	    

	    /**
	     * Stores the five values exactly as given. No value is checked, so null or empty strings
	     * are kept.
	     */
	    public Products(String id, String imgUrl, String name, String price,String detailsUrl) {
	        this.id = id;
	        this.imgUrl = imgUrl;
	        this.name = name;
	        this.price = price;
	        this.detailsUrl = detailsUrl;
	    }
	    
	    public String getId() {
	        return id;
	    }

	    public String getNames() {
	        return name;
	    }


	    public String getImageUrl() {
	        return imgUrl;
	    }


	    public String getPrice() {
	        return price;
	    }


	    public String getDetailsUrl() {
	        return detailsUrl;
	    }

}
