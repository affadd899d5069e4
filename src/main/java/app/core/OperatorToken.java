package app.core;

/**
 * Has no members; it only adds precedence 7 to OperatorBase.
 */
@Precedence(
   precedence = 7
)
public final class OperatorToken extends OperatorBase {
}
