/*
 * Standalone entry point whose main method is empty, so running it does nothing.
 */
package com.bravarex.portal;

public class FileTest {
    public static void main(String[] args) {
    }
}
