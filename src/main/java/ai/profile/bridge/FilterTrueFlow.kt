package ai.profile.bridge

// Passes on only the true values of the upstream flow
class FilterTrueFlow(@JvmField val upstream: rn.e_2<Boolean>) : rn.e_2<Boolean> {
    override suspend fun a(collector: rn.f_2<Boolean>) {
        upstream.a(FilterCollector(downstream = collector))
    }

    class FilterCollector(@JvmField val downstream: rn.f_2<Boolean>) : rn.f_2<Boolean> {
        override suspend fun i(value: Boolean) {
            if (value) {
                downstream.i(value)
            }
        }
    }
}
