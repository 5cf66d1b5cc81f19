package com.vector.annotations.obfuscation;

/**
 * Stand-in for the maker's obfuscation annotation library, which is not served anywhere: marks a type
 * that an obfuscator must keep. It has no effect here.
 */
public @interface Keep {
}
