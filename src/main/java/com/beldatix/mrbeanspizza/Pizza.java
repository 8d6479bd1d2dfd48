/*
 * Immutable holder for one product in the home grid. It keeps a display name and a price string
 * shown as given. PizzaAdapter uses the drawable resource as the placeholder and loads the image
 * URL over it.
 */
package com.beldatix.mrbeanspizza;

/**
 * One product of the home grid.
 */
public class Pizza {
    private final String name;
    private final String price;
    private final int imageResId;
    private final String imageUrl;

    public Pizza(String name, String price, int imageResId, String imageUrl) {
        this.name = name;
        this.price = price;
        this.imageResId = imageResId;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
