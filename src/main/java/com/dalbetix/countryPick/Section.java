/*
 * One letter group of the country picker's list: the letter its header shows.
 */
package com.dalbetix.countryPick;

public class Section {
    public final String letter;

    public Section(String letter) {
        this.letter = letter;
    }
}
