package com.evretor.tools.apprun;

import java.util.Arrays;

/** The class the tests have apprun start: prints its arguments, throws when asked to. */
public class Echo {
    public static void main(String[] args) {
        if (args.length > 0 && args[0].equals("throw")) {
            throw new IllegalStateException("asked to throw");
        }
        System.out.println(Arrays.toString(args));
    }
}
