package api;

/**
 * The child a sign-in returns, as ChildRecord.bind reads it.
 */
public class ChildInfo {
    public long childId;
    public String token;
    public String childName;
    public String nurseryName;
    public String qrImage;
}
