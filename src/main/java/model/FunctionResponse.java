package model;

import java.util.ArrayList;

import response.FunctionGroup;

/**
 * function: the level of each function, one group per child.
 */
public final class FunctionResponse {
    public ArrayList<FunctionGroup> items = new ArrayList<>();
}
