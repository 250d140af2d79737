/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.example.dell.teacher.Bean;

public class ModifyLoveNumberBean {
}
