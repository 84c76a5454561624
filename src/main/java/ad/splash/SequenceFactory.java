package ad.splash;

public class SequenceFactory implements ActionFactory {

    ObjectList<ActionFactory> factories = new ObjectList<>(4);

    @Override
    public Action create(VariableMap context, Actor target, EventCallback callback) {

        // Each child is built in list order and bound to the same target. An empty list gives an
        // empty chain.
        ActionChain chain = Actions.chain();

        for (int i = 0; i < factories.size; i++) {
            Action action = factories.get(i).create(context, target, callback);
            action.setTarget(target);
            action.setActor(target);
            chain.add(action);
        }

        chain.setTarget(target);
        chain.setActor(target);

        return chain;
    }

    public ObjectList<ActionFactory> getFactories() {
        return factories;
    }
}
