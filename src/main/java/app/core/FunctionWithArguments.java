package app.core;

import java.util.ArrayList;
import java.util.List;

public final class FunctionWithArguments extends FunctionBase {

    public final ArrayList<String> argumentNames;
    public final ArrayList<JsValue> body;
    public final Scope parentScope;

    public FunctionWithArguments(String name, ArrayList<JsValue> argumentNames, List<JsValue> body, Scope parentScope) {
        super(name);
        this.argumentNames = new ArrayList<>();
        this.parentScope = parentScope;

        if(!argumentNames.isEmpty()) {
            for(JsValue argument: argumentNames) {
                this.argumentNames.add(argument.asString());
            }
        }

        // Copied so later changes to the caller's list do not alter the function.
        this.body = new ArrayList<>(body);
    }

    /**
     * Shallow copy: new lists holding the same elements and the same parent scope.
     */
    public FunctionWithArguments(FunctionWithArguments copyFrom) {
        super(copyFrom.name);

        this.argumentNames = new ArrayList<>(copyFrom.argumentNames.size());
        this.argumentNames.addAll(copyFrom.argumentNames);
        this.body = new ArrayList<>(copyFrom.body.size());
        this.body.addAll(copyFrom.body);
        this.parentScope = copyFrom.parentScope;
    }

    @Override
    public final JsValue call(Scope currentScope, List<JsValue> actualArguments) {
        // Each call gets a fresh child of the defining scope, so argument bindings never leak
        // between calls.
        Scope functionScope = parentScope.createChild();

        for(int i = 0; i < argumentNames.size(); i++) {
            // Arguments are evaluated in the caller's scope. Missing ones become UNDEFINED and
            // extras are never evaluated. Example: f(a, b) called with one argument gives b =
            // UNDEFINED.
            if(i < actualArguments.size()) {
                functionScope.declare(argumentNames.get(i), currentScope.evaluate(actualArguments.get(i)));
            }
            else {
                functionScope.declare(argumentNames.get(i), JsValue.UNDEFINED);
            }
        }

        for(JsValue statement: body) {
            JsValue result = functionScope.evaluate(statement);
            if(result instanceof DeferredValue) {
                // a deferred result is evaluated once more
                result = functionScope.evaluate(statement);
            }

            // The first ReturnValue ends the call. With none, the result is UNDEFINED.
            if(result instanceof ReturnValue) {
                return ((ReturnValue)result).value;
            }
            // note that this will only return the first case found
        }

        return JsValue.UNDEFINED;
    }

    @Override
    public final JsValue copy() {
        return new FunctionWithArguments(this);
    }
}
