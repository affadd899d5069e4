package app.core;

import java.util.Collections;
import kotlin.jvm.functions.Function2;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.qualifier.Qualifier;

/**
 * One binding of the container: in scope {@code scope}, a lookup of {@code key} gets what
 * {@code definition} builds. Kind 1 is a single shared instance; 0 builds a new one on each lookup.
 */
public final class BindingRequest<T> implements Request {
    public final InstanceFactory<T> factory;

    public BindingRequest(Qualifier scope, Key<T> key, Function2 definition, int kind) {
        // The container's scope and parameters are wrapped in the project's Scope and
        // CreationParams before the definition runs.
        @SuppressWarnings({"unchecked", "rawtypes"})
        BeanDefinition<T> bean = new BeanDefinition<>(scope, key.type, null,
                (koinScope, params) -> (T) definition.invoke(new Scope(koinScope), new CreationParams(params)),
                kind == 1 ? Kind.Singleton : Kind.Factory, Collections.emptyList());
        // Kind 1 keeps the first instance built. Every other value, not only 0, builds a new one
        // on each lookup.
        this.factory = kind == 1 ? new SingleInstanceFactory<>(bean) : new FactoryInstanceFactory<>(bean);
    }

    @Override
    public InstanceFactory<?> factory() {
        return factory;
    }
}
