/*
 * Wraps an injected CommonStorageRepository in a final field and declares no methods besides its
 * constructor.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;

import javax.inject.Inject;

public class SignatureLocalSource {

    private final CommonStorageRepository mStorageRepository;

    @Inject
    public SignatureLocalSource(CommonStorageRepository storageRepository) {
        mStorageRepository = storageRepository;
    }

}
