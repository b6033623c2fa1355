/*
 * Example bean named only at class level, adding one map entry.
 */
package com.ai.bmg.common.scanner.example;

@Bean("userService")
public class UserService {
}
