/*
 * A menu contract with one lookup: a message string for a given key.
 */
package com.britebex.people.training;

public interface BaseMenu {

    String getMessage(String key);
}
