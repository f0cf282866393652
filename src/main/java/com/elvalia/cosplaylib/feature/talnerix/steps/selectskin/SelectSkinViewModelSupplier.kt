/*
 * Depending on switchingId, either returns the fragment-scoped SelectSkinViewModel or sets a
 * BooleanRef flag to true and returns Unit.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import androidx.lifecycle.ViewModelProvider

import androidx.lifecycle.viewmodel.ViewModelInitializer

import kotlin.jvm.internal.Ref

class SelectSkinViewModelSupplier(private val target: Any?, private val switchingId: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (this.switchingId) {
            0 -> {
                val initializerScope = ViewModelProvider.Factory.from(
                    *arrayOf(
                        ViewModelInitializer(
                            SelectSkinViewModel::class.java,
                            com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.SelectSkinViewModelInitializer()
                        )
                    )
                )
                val fragment = this.target as SelectSkinTypeFragment
                // The provider returns the instance already held in the fragment's store, so the
                // initializer only runs on the first request.
                return ViewModelProvider(fragment, initializerScope)
                    .get(SelectSkinViewModel::class.java)
            }

            else -> {
                (this.target as Ref.BooleanRef).element = true
                // Unit satisfies the Any return type.
                return Unit
            }

        }
    }
}
