/*
 * Exposes ten attribute resource ids in one public static array, filled once when the class
 * initializes.
 */
package app.resource;

/**
 * Attribute resource IDs.
 */
public final class ResourceIds
{
    public static final int[] attrIds;
    static
    {
        attrIds = new int[]{
                2130903592,
                2130903593,
                2130903594,
                2130903595,
                2130903596,
                2130903597,
                2130903598,
                2130903599,
                2130903600,
                2130903601
        };
    }
}
