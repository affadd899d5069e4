/*
 * Works out an operator's fixity at construction from the EvalEx annotation on the concrete
 * subclass. isPrefix and isPostfix then answer from the stored kind.
 */
package app.core;

import com.ezylang.evalex.operators.InfixOperator;
import com.ezylang.evalex.operators.OperatorAnnotationNotFoundException;
import com.ezylang.evalex.operators.OperatorIfc;
import com.ezylang.evalex.operators.PostfixOperator;
import com.ezylang.evalex.operators.PrefixOperator;

public abstract class OperatorBase implements OperatorIfc {
    // 1 = prefix, 2 = postfix, 3 = infix
    public final int operatorKind;

    public OperatorBase() {
        // getClass() returns the runtime subclass, so the annotations are read from it, and only
        // annotations retained at runtime are visible here.
        InfixOperator infixAnnotation = getClass().getAnnotation(InfixOperator.class);
        PrefixOperator prefixAnnotation = getClass().getAnnotation(PrefixOperator.class);
        PostfixOperator postfixAnnotation = getClass().getAnnotation(PostfixOperator.class);

        // Infix is checked before prefix, and prefix before postfix, so a class carrying several
        // takes the first match. A class with none fails with OperatorAnnotationNotFoundException
        // naming the class.
        if (infixAnnotation != null) {
            this.operatorKind = 3;
            infixAnnotation.precedence();
            infixAnnotation.leftAssociative();

        } else if (prefixAnnotation != null) {
            this.operatorKind = 1;
            prefixAnnotation.precedence();
            prefixAnnotation.leftAssociative();

        } else {
            if (postfixAnnotation == null) {
                throw new OperatorAnnotationNotFoundException(getClass().getName());
            }
            this.operatorKind = 2;
            postfixAnnotation.precedence();
            postfixAnnotation.leftAssociative();
        }
    }

    @Override
    public final boolean isPrefix() {
        return operatorKind == 1;
    }

    @Override
    public final boolean isPostfix() {
        return operatorKind == 2;
    }
}
