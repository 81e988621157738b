/*
 * Declares a command-line class with static fields for a date format, an option parser and three
 * string parameters. The constructor, the two test helpers and main each throw an Error as soon as
 * they run, and no member assigns or reads the static fields.
 */
package org.selbezo.cmd;

import java.text.SimpleDateFormat;

import gnu.getopt.Getopt;

public class CmdJFRenamer {
  private static String dateFormater;
  private static SimpleDateFormat pDateFormater;
  private static Getopt g;
  private static String param_a;
  private static String param_b;
  private static String param_c;

  /* ------------------------------------------------------------------------------ *
   *                                   constructor                                  *
   * ------------------------------------------------------------------------------ */
  public CmdJFRenamer()
  {
    throw new Error("Unresolved compilation problems: \n\tThe import gnu cannot be resolved\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n");
  }

  private static void TestListDir() {
    throw new Error("Unresolved compilation problem: \n");
  }

  private static void TestListFiles() {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Throws before looking at args, so launching the class ends with this Error and no option is
   * ever parsed.
   */
  public static void main(String[] args) {
     throw new Error("Unresolved compilation problems: \n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n\tGetopt cannot be resolved to a type\n");
  }
}
