/*
 * Prints usage and exits on an empty argument list or "-help", rejects fewer than two arguments,
 * then loads the class named by the second argument and calls its static main with the arguments
 * after it, exiting with status 1 on any failure.
 */
package com.evretor.tools.apprun;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * Runs dexed java byte code like dexrun, but if you want to run code that can
 * access android apis you should use this instead of dexrun
 */
public class Main {
    public static void main(String[] args) {
        // The length check comes first, so args[0] is never read from an empty array.
        if (args.length == 0 || args[0].equals("-help")) {
            System.out.println("Runs dexed java byte code.");
            System.out.println("The difference between this command and dexrun " +
                    "is that if you use this command you get access to android " +
                    "apis in contrast if you use dexrun they will throw UnsatisfiedLinkError.");
            System.out.println();
            System.out.println("Usage: apprun FILE CLASS ARGS...");

            System.out.print("Where file is an apk or dex file or any zip or " +
                    "jar archive containing a classes.dex file, ");

            System.out.print("class is the fully qualified class name of the " +
                    "main class ");

            System.out.println("and args are the command line arguments that " +
                    "should be passed on to the main method.");
            System.exit(0);
        }

        if (args.length < 2) {
            System.err.println("Error apprun needs at least 2 arguments");
            System.exit(1);
        }

        try {
            // The String[] is wrapped in an Object[] so invoke passes it as the single main
            // parameter; with "FILE com.x.Main a b" main receives ["a","b"], and with only two
            // arguments it receives an empty array.
            Class.forName(args[1]).getMethod("main", String[].class).invoke(null,
                    new Object[]{Arrays.copyOfRange(args, 2, args.length)});
        } catch (InvocationTargetException e) {
            // The wrapper only carries what the target main threw, so its cause holds the useful
            // trace.
            e.getCause().printStackTrace();
            System.exit(1);
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
}
