/*
 * An entry of the country picker's list; model.Country is the one kind of entry.
 */
package countries;

public interface CountryItem {
}
