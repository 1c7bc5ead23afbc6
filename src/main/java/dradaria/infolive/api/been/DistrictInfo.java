/*
 * Declares a public class with no fields, constructors or methods.
 */
package dradaria.infolive.api.been;

public class DistrictInfo {
}
