package model;

/**
 * Base of the rows the server lists.
 */
public abstract class BaseRecord {
}
