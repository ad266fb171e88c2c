/*
 * The para-chain client that the NFT services mint and transfer through.
 */
package com.bravarex.common.config;

import cn.bravarex.chain.simplesdk.client.ParaChainClient;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ParaChainConfig {

    @Bean
    public ParaChainClient paraChainClient() {
        return new ParaChainClient();
    }
}
