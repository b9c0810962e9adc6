/*
 * Names a file by the URI's String hash code, which may be negative.
 */
package com.yx19196.imageloader.cache.disc.naming;

public class HashCodeFileNameGenerator implements FileNameGenerator {
  @Override public String generate(String imageUri) {
    return String.valueOf(imageUri.hashCode());
  }
}
