/*
 * Binds a list of Pizza objects to grid cells inflated from pizza_item. Each cell gets its name
 * and price text, and Glide loads the image URL with the product's drawable as the placeholder.
 * Cells are reused through convertView, and item ids are just list positions.
 */
package com.beldatix.mrbeanspizza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The home grid: a cell per product with its image, name and price.
 */
public class PizzaAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Pizza> pizzas;

    public PizzaAdapter(Context context, List<Pizza> pizzas) {
        this.mContext = context;
        this.pizzas = pizzas;
    }

    @Override
    public int getCount() {
        return pizzas.size();
    }

    @Override
    public Object getItem(int position) {
        return pizzas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when there is no recycled cell. A reused cell still has its
        // image, name and price set below, so nothing of its previous product is left.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pizza_item, parent, false);
        }
        Pizza pizza = pizzas.get(position);
        Glide.with(mContext).load(pizza.getImageUrl()).placeholder(pizza.getImageResId())
                .into((ImageView) convertView.findViewById(R.id.image));
        ((TextView) convertView.findViewById(R.id.name)).setText(pizza.getName());
        ((TextView) convertView.findViewById(R.id.price)).setText(pizza.getPrice());
        return convertView;
    }
}
