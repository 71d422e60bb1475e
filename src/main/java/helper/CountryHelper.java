/*
 * Looks up a country by the ISO code the server sends (e.g. "US", any case) in Country.ALL:
 * getCountryName/getName give its name and getCountryFlag/getFlagRes/getFlagResId/getFlagResource
 * its flag drawable (0 when unknown). getRegionCode gives the dialling code as text for an ISO
 * code or for a currency code, whose first two letters name its country ("USD" gives "1"); it is
 * "" when unknown.
 */
package helper;

import java.util.Locale;

import model.Country;

public final class CountryHelper {

    public static String getCountryName(String isoCode) {
        Country country = find(isoCode);
        return country != null ? country.name : new Locale("", String.valueOf(isoCode)).getDisplayCountry();
    }

    public static String getName(String isoCode) {
        return getCountryName(isoCode);
    }

    public static int getCountryFlag(String isoCode) {
        Country country = find(isoCode);
        return country != null ? country.flag : 0;
    }

    public static int getFlagRes(String isoCode) {
        return getCountryFlag(isoCode);
    }

    public static int getFlagResId(String isoCode) {
        return getCountryFlag(isoCode);
    }

    public static int getFlagResource(String isoCode) {
        return getCountryFlag(isoCode);
    }

    public static String getRegionCode(String code) {
        Country country = code == null || code.length() < 2 ? null : find(code.substring(0, 2));
        return country != null ? String.valueOf(country.code) : "";
    }

    private static Country find(String isoCode) {
        for (Country country : Country.ALL) {
            if (country.countryCode.equalsIgnoreCase(isoCode)) return country;
        }
        return null;
    }
}
