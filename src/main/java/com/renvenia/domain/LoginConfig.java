/*
 * An empty class with no fields, constructors or methods declared.
 */
package com.renvenia.domain;

public class LoginConfig {
}
