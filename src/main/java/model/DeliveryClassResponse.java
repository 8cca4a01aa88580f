/*
 * Carries that response's category list, which starts as an empty list until filled.
 */
package model;

import java.util.ArrayList;

import app.api.CategoryResponse;

/**
 * nursery/delivery-message/class: the message categories.
 */
public final class DeliveryClassResponse {
    public ArrayList<CategoryResponse> items = new ArrayList<>();
}
