/*
 * Maps an image URI to the file name stored for it.
 */
package com.yx19196.imageloader.cache.disc.naming;

public interface FileNameGenerator {
  String generate(String imageUri);
}
