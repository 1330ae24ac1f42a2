/*
 * Stand-in for the platform's signed-in database session.
 */
package matrix.db;

public class Context {
}
