package model;

import java.util.ArrayList;

import response.ChildDetail;

/**
 * child: one entry for each child id and token pair the server accepts.
 */
public final class ChildResponse {
    public ArrayList<ChildDetail> items = new ArrayList<>();
}
