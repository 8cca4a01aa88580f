package model;

/**
 * device/instanceid/update. Its caller reads nothing from the body.
 */
public final class InstanceIdUpdateResponse {
}
